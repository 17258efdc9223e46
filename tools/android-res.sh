#!/usr/bin/env bash
# Build step (run by the pom in `initialize`): unpacks the AARs that Maven copied to target/aar,
# pins the ids of R.java in a generated values/public.xml, and packages the app's resources with
# every library's, plus src/main/assets (Robolectric reads assets from this apk), into
# target/res-apk/resources.ap_ with Debian's aapt, writing the libraries' R.java.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
apk=$T/res-apk/resources.ap_
# nothing to do when no input is newer than the last resource apk
if [ -f $apk ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml src/main/java/com/belsaria/classmanager/R.java \
    'src/main/java/androidx/fragment/R$id.java' tools/android-res.sh $T/aar -newer $apk | head -1)" ]; then exit 0; fi
rm -rf $T/aar-x $T/aar-jars $T/app-res $T/res-apk $T/generated-sources/r
mkdir -p $T/aar-x $T/aar-jars $T/res-apk $T/generated-sources/r
res_args=() pkgs=()
for aar in $T/aar/*.aar; do
  n=$(basename "$aar" .aar) d=$T/aar-x/$(basename "$aar" .aar)
  unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && cp "$d/classes.jar" "$T/aar-jars/$n.jar"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && cp "$j" "$T/aar-jars/$n-$(basename "$j")"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # framework-res here is API 29: drop what newer platforms added; aapt v1 wants <item type="id">
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)\(-.*\)?$' -exec rm -rf {} +
    find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/ android:lStar="[^"]*"//g' -e '/<attr name="android:lStar"\/>/d' {} +
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
cp -r src/main/res $T/app-res
python3 - <<'PY'
import glob, os, re
defined = set()
for f in glob.glob("target/app-res/*/*") + glob.glob("target/aar-x/*/res/*/*"):
    t = os.path.basename(os.path.dirname(f)).split("-")[0]
    if t == "values":
        for tag, attrs in re.findall(r'<(\w+)\s([^>]*)>', open(f, encoding="utf-8").read()):
            name, typ = re.search(r'name="([^"]+)"', attrs), re.search(r'type="([^"]+)"', attrs)
            if name: defined.add((typ.group(1) if tag == "item" and typ else tag, name.group(1).replace(".", "_")))
    else:
        defined.add((t, os.path.basename(f).split(".")[0]))
names = {}
for f in glob.glob("target/app-res/values/*.xml"):
    for name in re.findall(r'<style\b[^>]*?name="([^"]+)"', open(f, encoding="utf-8").read()):
        names[("style", name.replace(".", "_"))] = name
out = []
def pin(path, typ_of):
    typ = None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"class (\w+) \{", line) or re.search(r"class R\$(\w+)", line)
        if m: typ = typ_of(m.group(1))
        m = re.search(r"(?:int |R\$\w+\.)(\w+)\s*=\s*(\d+);", line)
        if m and typ and (typ, m.group(1)) in defined:
            out.append('  <public type="%s" name="%s" id="0x%08x"/>' % (typ, names.get((typ, m.group(1)), m.group(1)), int(m.group(2))))
pin("src/main/java/com/belsaria/classmanager/R.java", lambda c: None if c == "R" else c)
pin("src/main/java/androidx/fragment/R$id.java", lambda c: "id")
open("target/app-res/values/public.xml", "w").write("<resources>\n" + "\n".join(out) + "\n</resources>\n")
PY
# the app's manifest merged with ui-test-manifest's, which declares the activity that compose's test
# rules launch, as the Android debug build merges it; Robolectric reads it from the resource apk
mkdir -p $T/merged-manifest
python3 - <<'PY'
import glob, re
app = open("src/main/AndroidManifest.xml", encoding="utf-8").read()
extra = "".join(re.findall(r"(<activity\b.*?/>)", open(f, encoding="utf-8").read(), re.S)[0] + "\n"
                for f in glob.glob("target/aar-x/ui-test-manifest-*/AndroidManifest.xml"))
open("target/merged-manifest/AndroidManifest.xml", "w", encoding="utf-8").write(app.replace("</application>", extra + "    </application>"))
PY
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v -x -e com.belsaria.classmanager | paste -sd: -)
aapt package -f -m --auto-add-overlay -M $T/merged-manifest/AndroidManifest.xml -S $T/app-res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/res-apk/resources.ap_ \
  -J $T/generated-sources/r --extra-packages "$extra"
# the sources hold the app's R and androidx.fragment's R$id
rm -f $T/generated-sources/r/com/belsaria/classmanager/R.java $T/generated-sources/r/androidx/fragment/R.java
