// Part of the stand-in for Cloud Firestore (com.google.firebase.firestore), written for this app only:
// checks and joins the slash-separated paths of collections and documents.
package com.google.firebase.firestore;

final class Paths {
    private Paths() {
    }

    /** Joins parent (a document path, or null for the root) and a relative collection path. */
    static String collection(String parentDocument, String relative) {
        String path = join(parentDocument, relative, "collection");
        if (segments(path) % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but " + path + " has " + segments(path));
        }
        return path;
    }

    /** Joins a collection path and a relative document path. */
    static String document(String parentCollection, String relative) {
        String path = join(parentCollection, relative, "document");
        if (segments(path) % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but " + path + " has " + segments(path));
        }
        return path;
    }

    private static String join(String parent, String relative, String what) {
        if (relative == null || relative.isEmpty()) {
            throw new IllegalArgumentException("Provided " + what + " path must not be null or empty.");
        }
        for (String s : relative.split("/", -1)) {
            if (s.isEmpty()) {
                throw new IllegalArgumentException("Invalid path (" + relative + "). Paths must not contain // in them, nor start or end with /.");
            }
        }
        return parent == null ? relative : parent + "/" + relative;
    }

    private static int segments(String path) {
        return path.split("/").length;
    }
}
