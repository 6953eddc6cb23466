#!/usr/bin/env python3
"""Prints the README's list of the first commit's files that are not built yet, from pom.xml."""
import collections, re
names = re.findall(r'<exclude name="([^"]+)"/>', open('pom.xml', encoding='utf-8').read())
by_dir = collections.OrderedDict()
for name in sorted(names):
    folder, _, file = name.rpartition('/')
    by_dir.setdefault(folder, []).append(file)
print(f'{len(names)} files, by folder under src/main/java:\n')
for folder, files in by_dir.items():
    print(f'- `{folder}/`: ' + ', '.join(files))
