package com.draleza.sdk.core.file;

/**
 * The SDK's folders: documents are kept, temporary files may be removed by the system.
 */
public enum SearchPathDirectory {
    /**
     * Kept under the app's files folder, in draleza/doc.
     */
    DocumentationDirectory,
    /**
     * Under the cache folder, in draleza/tmp.
     */
    TmpDirectory
}
