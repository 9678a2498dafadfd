#!/bin/bash
# Puts each AAR's classes on the class path (target/classes) and makes R with Debian's aapt
# from src/main/res, the manifest and the AARs' own resources.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/aapt $T/aar-x
RES=()
PKGS=()
for a in $T/aar/*.aar; do
    n=$(basename "$a" .aar)
    d=$T/aar-x/$n
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -qo "$a" -d "$d"
        if [ -f "$d/classes.jar" ]; then
            unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' || [ $? -eq 11 ]  # 11: no META-INF
        fi
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        RES+=(-S "$d/res")
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/aapt \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ \
    ${EXTRA:+--extra-packages $EXTRA}
