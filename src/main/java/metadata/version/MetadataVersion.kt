/*
 * Holds a version as a list of integers, with a fixed current version and a decoder that reads a
 * count-prefixed run of big-endian ints.
 */
package metadata.version

import version.BaseVersion
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream

class MetadataVersion(vararg numbers: Int) : BaseVersion(*numbers) {
    companion object {
        val currentVersion = MetadataVersion(1, 0, 7)

        init {
            // An empty version, built once when the class loads.
            MetadataVersion()
        }
    }

    object Decoder {
        @Throws(IOException::class)
        fun read(stream: InputStream): MetadataVersion {
            val input = DataInputStream(stream)
            // A count of zero or below gives an empty range and so an empty version; ints 2, 1, 7
            // decode to version 1.7.
            val number = (1..input.readInt()).map {
                input.readInt()
            }.toIntArray()
            return MetadataVersion(*number)
        }
    }
}
