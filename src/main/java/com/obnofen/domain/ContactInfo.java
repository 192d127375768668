package com.obnofen.domain;

/**
 * A contact handed to a screen's selectedContact. No screen reads a field of it.
 */
public class ContactInfo {
}
