package life.ongo.android.app.utils.file

/**
 * The files the app keeps for uploads and downloads.
 */
class FileUploader(val fileStorage: FileStorage)
