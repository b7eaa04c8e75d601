#!/usr/bin/env bash
# Run by Maven (generate-sources). Maven puts no AAR on a class path, so this unpacks the classes
# of every library in target/libs into target/classes, then links the libraries' resources with
# src/main/res through Debian's aapt2: target/resources.ap_ for Robolectric, and the R classes of
# the app (final ids) and of each library package under target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")"
t=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/classes $t/aar $t/res
links=() packages=()
for lib in $t/libs/*; do
  name=$(basename "${lib%.*}")
  case $lib in
    *.jar) [ -e $t/aar/$name.done ] || unzip -qqo "$lib" -x 'META-INF/*' -d $t/classes ;;
    *.aar)
      d=$t/aar/$name
      if [ ! -e $d.done ]; then
        rm -rf $d && unzip -qqo "$lib" -d $d
        [ ! -f $d/classes.jar ] || unzip -qqo $d/classes.jar -x 'META-INF/*' -d $t/classes
        [ ! -d $d/res ] || aapt2 compile --dir $d/res -o $t/res/$name.zip
      fi
      if [ -f $t/res/$name.zip ]; then
        links+=(-R $t/res/$name.zip)
        package=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
        # src/main/java already holds androidx/cardview/R.java
        [ "$package" = androidx.cardview ] || packages+=("$package")
      fi ;;
  esac
  touch $t/aar/$name.done
done
rm -f $t/res/app.zip
aapt2 compile --dir src/main/res -o $t/res/app.zip
rm -rf $t/generated-sources/r && mkdir -p $t/generated-sources/r
aapt2 link -I $framework --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${links[@]}" -R $t/res/app.zip -A src/main/assets -o $t/resources.ap_ \
  --java $t/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")"
