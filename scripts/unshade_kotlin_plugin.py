#!/usr/bin/env python3
"""Writes a copy of a Kotlin compiler plugin jar built for kotlin-compiler-embeddable (IntelliJ classes relocated under
org.jetbrains.kotlin.com.intellij) that runs in kotlin-compiler, which kotlin-maven-plugin uses (com.intellij): the
relocated names are written back in every class file's constant pool.
Usage: python3 scripts/unshade_kotlin_plugin.py in.jar out.jar
"""
import os, struct, sys, zipfile

OLD = [b"org/jetbrains/kotlin/com/intellij/", b"org.jetbrains.kotlin.com.intellij."]
NEW = [b"com/intellij/", b"com.intellij."]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def remap(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, i, index = [data[:10]], 10, 1
    while index < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in zip(OLD, NEW):
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            i += 3 + length
        else:
            out.append(data[i:i + 1 + SIZES[tag]])
            i += 1 + SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    return b"".join(out)


source, target = sys.argv[1], sys.argv[2]
os.makedirs(os.path.dirname(target) or ".", exist_ok=True)
with zipfile.ZipFile(source) as zin, zipfile.ZipFile(target, "w", zipfile.ZIP_DEFLATED) as zout:
    for item in zin.infolist():
        data = zin.read(item.filename)
        zout.writestr(item.filename, remap(data) if item.filename.endswith(".class") else data)
