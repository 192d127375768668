#!/usr/bin/env python3
"""Pins the ids of the given R class on the resources that exist, for aapt.

Usage: public_ids.py R.java OUT_DIR RES_DIR...
Writes OUT_DIR/values/public.xml (a <public> for each resource of R that a RES_DIR defines) and
OUT_DIR/values/ids.xml (every view id of R), so that the packaged resources carry the given R's ids."""
import os, re, sys
import xml.etree.ElementTree as ET

VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'bool': 'bool', 'integer': 'integer',
              'style': 'style', 'array': 'array', 'string-array': 'array', 'integer-array': 'array',
              'plurals': 'plurals', 'drawable': 'drawable', 'attr': 'attr'}


def given_ids(r_java):
    ids, kind = [], None
    for line in open(r_java, encoding='utf-8'):
        m = re.search(r'class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+)', line)
        if m and kind != 'styleable':
            ids.append((kind, m.group(1), m.group(2)))
    return ids


def defined(res_dirs):
    found = set()
    for res in res_dirs:
        for folder in sorted(os.listdir(res)):
            kind = folder.split('-')[0]
            path = os.path.join(res, folder)
            for name in os.listdir(path):
                if kind != 'values':
                    found.add((kind, name.split('.')[0]))
                    continue
                for el in ET.parse(os.path.join(path, name)).getroot().iter():
                    tag = 'attr' if el.tag == 'attr' else VALUE_TAGS.get(el.tag, el.get('type') if el.tag == 'item' else None)
                    if tag and el.get('name') and not el.get('name').startswith('android:'):
                        found.add((tag, el.get('name')))
    return found


def main():
    r_java, out = sys.argv[1], sys.argv[2]
    found = defined(sys.argv[3:])
    names = {(k, n.replace('.', '_')): n for k, n in found}
    os.makedirs(os.path.join(out, 'values'), exist_ok=True)
    pub, ids = ['<resources>'], ['<resources>']
    for kind, name, value in given_ids(r_java):
        if kind == 'id':
            ids.append('  <item type="id" name="%s"/>' % name)
            names[(kind, name)] = name
        if (kind, name) in names:
            pub.append('  <public type="%s" name="%s" id="%s"/>' % (kind, names[(kind, name)], value))
    for lines, file in ((pub, 'public.xml'), (ids, 'ids.xml')):
        with open(os.path.join(out, 'values', file), 'w', encoding='utf-8') as f:
            f.write('\n'.join(lines + ['</resources>', '']))


if __name__ == '__main__':
    main()
