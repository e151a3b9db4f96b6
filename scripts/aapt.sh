#!/usr/bin/env bash
# Run by the pom (process-sources) with the path of every AAR of the build. Puts their classes into
# target/classes and has Debian's aapt make target/app.apk and the R of the app and of each library.
set -euo pipefail
t=target res=() pkgs=()
mkdir -p $t/aar $t/gen $t/classes
for a in "$@"; do
  d=$t/aar/$(basename "$a" .aar)
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
  [ -d "$d/res" ] || continue
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/app.apk -J $t/gen \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
find $t/gen -name R.java -print0 | xargs -0 javac -encoding UTF-8 -nowarn -d $t/classes
