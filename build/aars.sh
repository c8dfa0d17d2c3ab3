#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: jetifies those built on the old
# support library, puts their classes on the class path (target/classes; test AARs in target/test-classes),
# patches the res patterns that Debian's aapt 1 rejects, and links the app's resources into R and an apk.
set -e
T=target
AAR=$T/aar
OUT=$AAR/unpacked
R_DIR=$T/generated-sources/r
JETIFY="com.afollestad.material-dialogs.core uk.co.chrisjenx.calligraphy com.github.k0shk0sh.PermissionHelper com.soundcloud.android.android-crop com.readystatesoftware.chuck.library com.github.moduth.blockcanary-android com.github.moduth.blockcanary-core com.github.lzyzsd.circleprogress"
stamp=$T/aar/.done
if [ ! -f $stamp ] || [ -n "$(find $AAR -maxdepth 1 -name '*.aar' -newer $stamp)" ] ; then
  rm -rf $OUT; mkdir -p $OUT $T/classes $T/test-classes
  for f in $AAR/*.aar; do
    name=$(basename $f .aar)
    base=${name%-*}
    src=$f
    for j in $JETIFY; do
      if [ "$base" = "$j" ]; then
        java -cp "$JETIFIER_CP" build/Jetify.java $f $AAR/$name.jetified
        src=$AAR/$name.jetified
      fi
    done
    d=$OUT/$name
    mkdir -p $d
    unzip -qo $src -d $d
    dest=$T/classes
    case $name in androidx.test.*) dest=$T/test-classes ;; esac
    for j in $d/classes.jar $d/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $dest -x 'META-INF/*'
    done
    if [ -d $d/res ]; then
      # aapt 1: <id name="x"/> as an item, no format on android: attrs, @+id in layouts
      find $d/res -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"[ ]*/>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      [ -d $d/res/layout ] && find $d/res -path '*layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  done
  touch $stamp
fi
# R and the apk
mkdir -p $R_DIR
ress=""; pkgs=""
for d in $OUT/*; do
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    ress="$ress -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
    case $d in */androidx.test.*) ;; *) pkgs="$pkgs:$p" ;; esac
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $ress -A src/main/assets -J $R_DIR --extra-packages ${pkgs#:} -F $T/jalvaro.apk
