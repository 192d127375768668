package com.obnofen.domain;

/**
 * A coach's certificate. The coach screens keep certificates as rows (Name, CerYear, CerMonth,
 * CertificateUrl, CertificateSave) and read no field of this class.
 */
public class Cers {
}
