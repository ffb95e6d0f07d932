#!/usr/bin/env bash
# Links src/main/res with the resources of every AAR into target/resources.ap_ (read by Robolectric) and writes
# R.java for the app, for every AAR package, and for the project's own library packages (--extra-packages).
# The five R classes that the sources hold (androidx.lifecycle.runtime, androidx.lifecycle.viewmodel.savedstate,
# com.gartelin.sharebase, com.gartelin.app.cas_login, com.gartelin.wechat) are left out; their numbers are
# pinned in src/main/res/values/public.xml.
set -euo pipefail
cd "$(dirname "$0")"
aars=../libs/target/aars
# aapt 1 does not read <id name=".."/> in values.
sed -i "s|<id name=\"\([^\"]*\)\"\s*/>|<item type=\"id\" name=\"\1\"/>|g" "$aars"/*/res/values*/*.xml
# nor a format given again to a framework attribute (constraintlayout's styleables).
sed -i 's#<attr format="[a-z|]*" name="android:#<attr name="android:#g' "$aars"/*/res/values*/*.xml
held=" androidx.lifecycle.runtime androidx.lifecycle.viewmodel.savedstate com.gartelin.sharebase com.gartelin.app.cas_login com.gartelin.wechat "
own="com.talvirio.sdk com.talvirio.sdk.ads.adapters.admob com.talvirio.sdk.ads.adapters.facebook com.talvirio.sdk.ads.adapters.applovin
  com.ralrilor.videoplayerlib com.ralrilor.app.paylibrary com.miralor.lib.notification com.gartelin.google com.gartelin.qq"
args=(); pkgs=($own)
for d in "$aars"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [[ "$held" != *" $p "* ]] && pkgs+=("$p")
done
mkdir -p target/generated-sources/r target/test-classes
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml -S ../src/main/res -A ../src/main/assets "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_
