#!/usr/bin/env python3
"""Swaps two resource type ids (0x01 and 0x04 of package 0x7f) in a resource package that aapt
wrote, and in the R.java files beside it.

Debian's aapt insists that attr is type 1, while the code's literal ids want attr as type 4 (and
anim as type 1). public.xml pins the two swapped, and this puts them back: in resources.arsc (the
type chunks, the type names and every reference) and in each compiled XML file (the resource map
and every reference).
Usage: swap_types.py <package.ap_> <R.java dir>
"""
import os
import struct
import sys
import zipfile

A, B = 0x01, 0x04


def swap_id(ident):
    if ident >> 24 == 0x7f and (ident >> 16) & 0xff in (A, B):
        return (ident & 0xff00ffff) | ((B if (ident >> 16) & 0xff == A else A) << 16)
    return ident


def swap_value(buf, at):
    """A Res_value at `at`: size u16, res0 u8, dataType u8, data u32."""
    if buf[at + 3] in (0x01, 0x02):  # TYPE_REFERENCE, TYPE_ATTRIBUTE
        struct.pack_into('<I', buf, at + 4, swap_id(struct.unpack_from('<I', buf, at + 4)[0]))


def chunks(buf, start, end):
    while start < end:
        ctype, header, size = struct.unpack_from('<HHI', buf, start)
        yield start, ctype, header, size
        start += size


def fix_table(buf):
    _, header, size = struct.unpack_from('<HHI', buf, 0)
    for pkg, ctype, pheader, psize in chunks(buf, header, size):
        if ctype != 0x0200 or struct.unpack_from('<I', buf, pkg + 8)[0] != 0x7f:
            continue
        type_strings = pkg + struct.unpack_from('<I', buf, pkg + 8 + 4 + 256)[0]
        offsets = type_strings + struct.unpack_from('<H', buf, type_strings + 2)[0]
        a, b = offsets + 4 * (A - 1), offsets + 4 * (B - 1)
        buf[a:a + 4], buf[b:b + 4] = buf[b:b + 4], buf[a:a + 4]
        for at, ctype, cheader, csize in chunks(buf, pkg + pheader, pkg + psize):
            if ctype in (0x0201, 0x0202) and buf[at + 8] in (A, B):
                buf[at + 8] = B if buf[at + 8] == A else A
            if ctype != 0x0201:
                continue
            count, entries = struct.unpack_from('<II', buf, at + 12)
            for i in range(count):
                offset = struct.unpack_from('<I', buf, at + cheader + 4 * i)[0]
                if offset == 0xffffffff:
                    continue
                entry = at + entries + offset
                esize, flags = struct.unpack_from('<HH', buf, entry)
                if not flags & 0x0001:
                    swap_value(buf, entry + esize)
                    continue
                parent, n = struct.unpack_from('<II', buf, entry + 8)
                struct.pack_into('<I', buf, entry + 8, swap_id(parent))
                for j in range(n):
                    item = entry + esize + 12 * j
                    struct.pack_into('<I', buf, item, swap_id(struct.unpack_from('<I', buf, item)[0]))
                    swap_value(buf, item + 4)


def fix_xml(buf):
    _, header, size = struct.unpack_from('<HHI', buf, 0)
    for at, ctype, cheader, csize in chunks(buf, header, size):
        if ctype == 0x0180:  # resource map
            for i in range(at + cheader, at + csize, 4):
                struct.pack_into('<I', buf, i, swap_id(struct.unpack_from('<I', buf, i)[0]))
        elif ctype == 0x0102:  # start element
            ext = at + cheader
            start, attr_size, count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(count):
                swap_value(buf, ext + start + attr_size * i + 12)
        elif ctype == 0x0104:  # text
            swap_value(buf, at + cheader + 4)


def main(package, r_dir):
    with zipfile.ZipFile(package) as source:
        items = [(info, bytearray(source.read(info))) for info in source.infolist()]
    for info, data in items:
        if info.filename == 'resources.arsc':
            fix_table(data)
        elif len(data) > 8 and struct.unpack_from('<H', data, 0)[0] == 0x0003:
            fix_xml(data)
    with zipfile.ZipFile(package, 'w') as target:
        for info, data in items:
            target.writestr(info, bytes(data))
    prefixes = {'0x7f%02x' % A: '0x7f%02x' % B, '0x7f%02x' % B: '0x7f%02x' % A}
    for folder, _, files in os.walk(r_dir):
        for name in files:
            path = os.path.join(folder, name)
            text = open(path).read()
            out, i = [], 0
            while True:
                j = text.find('0x7f', i)
                if j < 0:
                    out.append(text[i:])
                    break
                out.append(text[i:j])
                key = text[j:j + 6]
                out.append(prefixes.get(key, key))
                i = j + 6
            open(path, 'w').write(''.join(out))


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
