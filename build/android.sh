#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to <target>/aars, puts their classes in
# <target>/classes, and runs aapt once to make the R classes and the resource package.
set -e
target="$1"; generated="$2"; apk="$3"
base="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/unpacked" "$generated"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir="$target/unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        package="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
        packages+=("$package")
    fi
done
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m -J "$generated" -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" --auto-add-overlay \
    --custom-package com.lordavia.mindmapping --extra-packages "$extra" \
    -I "$framework" -F "$apk"
