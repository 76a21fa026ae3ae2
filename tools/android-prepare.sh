#!/usr/bin/env bash
# What AGP would do for this build, with Debian's aapt (v1) against the API-29 framework-res.apk:
# unpacks the AARs (their classes into target/classes, test ones into target/test-classes), fixes the
# resources that aapt v1 rejects, merges the manifests, links the resource package, writes the app's R
# and each library's R, and tells Robolectric where the manifest and the resource package are.
# Usage: android-prepare.sh <target dir> <app package>
set -euo pipefail
T=$(cd "$1" && pwd)
PKG=$2
BASE=$(cd "$(dirname "$0")/.." && pwd)
A=$T/android
FW=/usr/share/android-framework-res/framework-res.apk
SRC=$T/src-main
rm -rf "$SRC"
mkdir -p "$SRC"
# Nothing to link again when the AARs, resources, manifest and this script are unchanged.
STAMP=$( (cat "$A/aar-main.txt" "$A/aar-test.txt" "$0" "$BASE/tools/ManifestMerger.java" "$BASE/src/main/AndroidManifest.xml";
  [ -d "$BASE/src/main/res" ] && find "$BASE/src/main/res" -type f | sort | xargs cat) | md5sum | cut -d' ' -f1)
if [ -f "$A/stamp" ] && [ "$(cat "$A/stamp")" = "$STAMP" ] && [ -d "$A/r-src" ]; then
  cp -r "$A/r-src"/. "$SRC"/
  exit 0
fi
rm -rf "$A/aar" "$A/res" "$A/manifests" "$A/r-src" "$A/stamp"
mkdir -p "$A/aar" "$A/res" "$A/manifests" "$T/classes" "$T/test-classes"

# 1. AARs: unpack; classes.jar and libs/*.jar into the class directory of their scope.
unpack() { # list, class dir
  tr ':' '\n' < "$1" | while read -r aar; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar)
    d=$A/aar/$name
    [ -d "$d" ] && continue
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$2"
    done
    echo "$name" >> "$A/aar-order.txt"
  done
}
: > "$A/aar-order.txt"
unpack "$A/aar-main.txt" "$T/classes"
cp "$A/aar-order.txt" "$A/aar-main-order.txt"
unpack "$A/aar-test.txt" "$T/test-classes"

# 2. Resources: copies, fixed for aapt v1 and API 29.
aapt dump resources "$FW" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$A/fw-attrs.txt"
RES_DIRS=()
copy_res() { # src dir, name
  local dst=$A/res/$2
  mkdir -p "$dst"
  cp -r "$1"/. "$dst"/
  find "$dst" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
  for n in "$dst"/navigation*; do
    [ -d "$n" ] || continue
    x=$dst/xml${n##*/navigation}
    mkdir -p "$x"; cp -r "$n"/. "$x"/; rm -rf "$n"
  done
  RES_DIRS+=("$dst")
}
[ -d "$BASE/src/main/res" ] && copy_res "$BASE/src/main/res" _app
while read -r name; do
  [ -d "$A/aar/$name/res" ] && [ -n "$(ls -A "$A/aar/$name/res")" ] && copy_res "$A/aar/$name/res" "$name"
done < "$A/aar-main-order.txt"
find "$A/res" -name '*.xml' -print0 | xargs -0 perl -0pi -e '
  BEGIN { local $/ = "\n"; open(F, "<", "'"$A"'/fw-attrs.txt"); %fw = map { chomp; ($_ => 1) } <F>; }
  s#\@navigation/#\@xml/#g;
  s#<id\s+name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
  s#<id\s+name="([^"]+)"\s*>\s*</id>#<item type="id" name="$1"/>#g;
  s#<attr\s+format="[^"]*"\s+name="(android:[^"]+)"#<attr name="$1"#g;
  s#<attr\s+name="(android:[^"]+)"\s+format="[^"]*"#<attr name="$1"#g;
  s#<attr\s+name="android:(\w+)"\s*/>#$fw{$1} ? $& : "<attr name=\"android_$1\" format=\"float\"/>"#ge;
  s#\s*<item\s+name="android:(\w+)"[^>]*>[^<]*</item>#$fw{$1} ? $& : ""#ge;
  s#\s+android:(\w+)="[^"]*"#$fw{$1} ? $& : ""#ge;
'
# every @+id/ declared up front (aapt v1 wants ids declared before use), lowest priority
mkdir -p "$A/res/_ids/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$A/res" | sed 's/@+id\///' | sort -u | sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'
} > "$A/res/_ids/values/ids.xml"
RES_DIRS+=("$A/res/_ids")

# 3. Manifest.
while read -r name; do
  [ -f "$A/aar/$name/AndroidManifest.xml" ] && echo "$A/aar/$name/AndroidManifest.xml"
done < "$A/aar-main-order.txt" > "$A/manifests/list.txt"
java "$BASE/tools/ManifestMerger.java" "$BASE/src/main/AndroidManifest.xml" "$A/manifests/list.txt" "$A/fw-attrs.txt" "$PKG" > "$A/AndroidManifest.xml"

# 4. aapt.
ARGS=()
for d in "${RES_DIRS[@]}"; do ARGS+=(-S "$d"); done
[ -d "$BASE/src/main/assets" ] && ARGS+=(-A "$BASE/src/main/assets")
ASSETS=$A/assets; rm -rf "$ASSETS"; mkdir -p "$ASSETS"
while read -r name; do
  [ -d "$A/aar/$name/assets" ] && cp -rn "$A/aar/$name/assets"/. "$ASSETS"/
done < "$A/aar-main-order.txt"
ARGS+=(-A "$ASSETS")
mkdir -p "$A/gen"
aapt package -f -m --auto-add-overlay --no-crunch -M "$A/AndroidManifest.xml" "${ARGS[@]}" -I "$FW" \
  -J "$A/gen" --output-text-symbols "$A" -F "$A/resources.ap_"
RJ=$A/gen/${PKG//.//}/R.java
# R.navigation.<graph> = R.xml.<graph> (aapt v1 has no navigation type)
if [ -d "$BASE/src/main/res/navigation" ]; then
  { echo '    public static final class navigation {'
    for f in "$BASE"/src/main/res/navigation/*.xml; do
      n=$(basename "$f" .xml); echo "        public static final int $n = xml.$n;"
    done
    echo '    }'; echo '}'; } > "$A/nav.txt"
  perl -0pi -e 's/\}\s*\z//' "$RJ"; cat "$A/nav.txt" >> "$RJ"
fi
mkdir -p "$SRC/${PKG//.//}"; cp "$RJ" "$SRC/${PKG//.//}/R.java"

# 5. Each library's R from the symbols it names, with the final ids.
while read -r name; do
  d=$A/aar/$name
  [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$PKG" ] || continue
  echo "$p $d/R.txt"
done < "$A/aar-order.txt" | perl -e '
  my ($rtxt, $src) = @ARGV; my %v; my %libs;
  open(my $f, "<", $rtxt) or die; while (<$f>) { chomp; my ($jt, $t, $n, $val) = split(/ /, $_, 4); $v{"$t $n"} = [$jt, $val]; }
  while (<STDIN>) { chomp; my ($p, $r) = split / /; open(my $g, "<", $r) or die;
    while (<$g>) { my (undef, $t, $n) = split / /; $libs{$p}{$t}{$n} = 1 if exists $v{"$t $n"}; } }
  for my $p (keys %libs) { (my $dir = $p) =~ s#\.#/#g; $dir = "$src/$dir"; system("mkdir", "-p", $dir);
    open(my $o, ">", "$dir/R.java") or die; print $o "package $p;\n\npublic final class R {\n";
    for my $t (sort keys %{$libs{$p}}) { print $o "  public static final class $t {\n";
      for my $n (sort keys %{$libs{$p}{$t}}) { my ($jt, $val) = @{$v{"$t $n"}}; $val =~ s/\{/new int[] {/ if $jt eq "int[]";
        print $o "    public static final $jt $n = $val;\n"; }
      print $o "  }\n"; }
    print $o "}\n"; close $o; }
' "$A/R.txt" "$SRC"

mkdir -p "$A/r-src"; cp -r "$SRC"/. "$A/r-src"/

# 6. Robolectric's test config.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$A/AndroidManifest.xml
android_resource_apk=$A/resources.ap_
android_custom_package=$PKG
EOF
echo "$STAMP" > "$A/stamp"
