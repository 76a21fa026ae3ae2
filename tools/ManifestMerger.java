/*
 * Merges library manifests into an app manifest and prints the result to standard output. The
 * arguments are the app manifest, a file listing library manifest paths one per line, a file of
 * known android attribute names one per line, and the package name. main indexes the app's
 * permissions and named components, then walks each library and copies in what is new. clean runs
 * once over the finished tree, so copied library attributes get the same filtering and
 * substitution as the app's own.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A small manifest merger (what AGP does, as far as this build needs it): adds the libraries'
 * permissions and components to the app's manifest, merges the meta-data of components that share a
 * name (androidx.startup's InitializationProvider), fills in ${applicationId} and relative class names,
 * and drops tools: attributes and android: attributes that API 29's framework-res does not know.
 * Usage: java ManifestMerger.java app-manifest list-of-library-manifests framework-attrs package
 */
public class ManifestMerger {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String TOOLS = "http://schemas.android.com/tools";
    /**
     * Set by main before clean runs, and read only by clean, as is appPackage.
     */
    static Set<String> known;
    static String appPackage;

    public static void main(String[] args) throws Exception {
        known = new HashSet<>(Files.readAllLines(Path.of(args[2])));
        appPackage = args[3];
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Without namespace awareness getLocalName returns null and getAttributeNS finds nothing,
        // so every lookup below depends on this.
        f.setNamespaceAware(true);
        Document app = f.newDocumentBuilder().parse(new File(args[0]));
        Element root = app.getDocumentElement();
        Element application = first(root, "application");
        Set<String> permissions = new HashSet<>();
        Map<String, Element> components = new HashMap<>();
        // Seeds the duplicate check so that a permission the app already declares is never copied
        // from a library.
        for (Element e : children(root)) {
            if (e.getLocalName().equals("uses-permission")) permissions.add(e.getAttributeNS(ANDROID, "name"));
        }
        for (Element e : children(application)) {
            // Keys are the app's android:name values exactly as written, so a relative app name
            // such as ".Main" matches a library component only if the library spells the same
            // string.
            if (!e.getAttributeNS(ANDROID, "name").isEmpty()) components.put(e.getAttributeNS(ANDROID, "name"), e);
        }
        for (String path : Files.readAllLines(Path.of(args[1]))) {
            if (path.isBlank()) continue;
            Element lib = f.newDocumentBuilder().parse(new File(path)).getDocumentElement();
            String libPackage = lib.getAttribute("package");
            for (Element e : children(lib)) {
                if (e.getLocalName().equals("uses-permission")
                        && permissions.add(e.getAttributeNS(ANDROID, "name"))) {
                    root.insertBefore(app.importNode(e, true), application);
                }
            }
            Element libApplication = first(lib, "application");
            if (libApplication == null) continue;
            for (Element e : children(libApplication)) {
                // Library elements marked for removal are not copied at all.
                if ("remove".equals(e.getAttributeNS(TOOLS, "node"))) continue;
                String name = e.getAttributeNS(ANDROID, "name");
                // For example, with package "androidx.work", ".Foo" and "Foo" both become
                // "androidx.work.Foo", while "a.b.C" is kept. A meta-data name without a dot is
                // kept as it is.
                if (name.startsWith(".")) name = libPackage + name;
                else if (!name.contains(".") && !e.getLocalName().equals("meta-data")) name = libPackage + "." + name;
                // A node from another Document must be imported before it can be appended here.
                Element copy = (Element) app.importNode(e, true);
                copy.setAttributeNS(ANDROID, "android:name", name);
                Element existing = components.get(name);
                // On a name clash only the copy's meta-data children move into the existing
                // element, and the rest of the copy is dropped. This is safe while iterating
                // because children returns a snapshot list.
                if (existing != null) {
                    for (Element m : children(copy)) {
                        if (m.getLocalName().equals("meta-data")) existing.appendChild(m);
                    }
                } else {
                    // Registered so that later libraries with the same name merge into this copy.
                    components.put(name, copy);
                    application.appendChild(copy);
                }
            }
        }
        clean(root);
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(app), new StreamResult(System.out));
    }

    static void clean(Element e) {
        NamedNodeMap attributes = e.getAttributes();
        // Runs backwards because removing an attribute shifts the indexes of the live
        // NamedNodeMap.
        for (int i = attributes.getLength() - 1; i >= 0; i--) {
            Node a = attributes.item(i);
            if (TOOLS.equals(a.getNamespaceURI())
                    || (ANDROID.equals(a.getNamespaceURI()) && !known.contains(a.getLocalName()))) {
                e.removeAttributeNode((org.w3c.dom.Attr) a);
            } else if (a.getNodeValue().contains("${applicationId}")) {
                a.setNodeValue(a.getNodeValue().replace("${applicationId}", appPackage));
            }
        }
        for (Element c : children(e)) {
            // The child's tools:node is tested before clean(c) would strip it. A removed element's
            // subtree is dropped without being cleaned.
            if ("remove".equals(c.getAttributeNS(TOOLS, "node"))) e.removeChild(c);
            else clean(c);
        }
    }

    static Element first(Element parent, String name) {
        // Matches on the local name only and returns null when no child matches.
        for (Element e : children(parent)) if (e.getLocalName().equals(name)) return e;
        return null;
    }

    static List<Element> children(Element parent) {
        // getChildNodes is live, so the callers get a copied list that stays valid while they move
        // or remove nodes.
        List<Element> out = new java.util.ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) out.add((Element) nodes.item(i));
        }
        return out;
    }
}
