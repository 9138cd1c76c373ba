#!/usr/bin/env bash
# Run by Maven before compiling, with the JDK's home: unpacks the AARs that Maven copied to
# target/aar (classes into target/classes, the test libraries' into target/test-classes), compiles
# their res/ with the manifest through Debian's aapt into the R classes and the resource apk that
# Robolectric reads, and builds the game's native stand-in into target/libMyGame.so.
set -e
jdk=$1
cd target
res=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q "$aar" -d "$dir"
  classes=classes
  case $aar in */monitor-*|*/espresso-*) classes=test-classes ;; esac
  mkdir -p $classes && unzip -q -o "$dir/classes.jar" -d $classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
rm -rf r && mkdir r
aapt package -f -m -M ../src/main/AndroidManifest.xml "${res[@]}" --auto-add-overlay \
  --extra-packages com.facebook -I /usr/share/android-framework-res/framework-res.apk \
  -J r -F resources.ap_
"$jdk/bin/javac" -nowarn -d classes $(find r -name '*.java')
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" ../stubs/native/MyGame.c -o libMyGame.so
