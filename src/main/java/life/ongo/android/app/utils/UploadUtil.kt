/*
 * Only holds a FileUploader; it adds no behaviour of its own.
 */
package life.ongo.android.app.utils

import life.ongo.android.app.utils.file.FileUploader

class UploadUtil(val fileUploader: FileUploader)
