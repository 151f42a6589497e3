#!/bin/bash
# Run in target/: merges every copied jar and every AAR's classes.jar (with its Kotlin module file) into classes/, and keeps each AAR's
# res/ and manifest in aar/<name>/ for the app's aapt2 link.
set -e
rm -rf classes aar && mkdir -p classes aar
for f in deps/*; do
  n=$(basename "$f"); n=${n%.*}
  case "$f" in
    *.aar) mkdir -p "aar/$n" && unzip -qo "$f" classes.jar 'res/*' AndroidManifest.xml -d "aar/$n" 2>/dev/null || true
           [ -f "aar/$n/classes.jar" ] && unzip -qo "aar/$n/classes.jar" -x 'META-INF/*' -d classes \
             && { unzip -qo "aar/$n/classes.jar" 'META-INF/*.kotlin_module' -d classes 2>/dev/null || true; } ;;
    *.jar) unzip -qo "$f" -x 'META-INF/*' -d classes && { unzip -qo "$f" 'META-INF/*.kotlin_module' -d classes 2>/dev/null || true; } ;;
  esac
done
