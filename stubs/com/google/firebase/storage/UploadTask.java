/*
 * Stand-in for Firebase Storage's UploadTask (not served here): putFile's Task gives its
 * TaskSnapshot once the file is stored.
 */
package com.google.firebase.storage;

public class UploadTask {
    public static class TaskSnapshot {
        private final StorageReference reference;

        TaskSnapshot(StorageReference reference) {
            this.reference = reference;
        }

        public StorageMetadata getMetadata() {
            return new StorageMetadata(reference);
        }

        public StorageReference getStorage() {
            return reference;
        }
    }
}
