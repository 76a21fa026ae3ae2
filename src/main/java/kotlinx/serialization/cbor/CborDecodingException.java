package kotlinx.serialization.cbor;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.SerializationException;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006\u00a8\u0006\u0007", d2 = {"Lkotlinx/serialization/cbor/CborDecodingException;", "Lkotlinx/serialization/SerializationException;", "expected", "", "foundByte", "", "(Ljava/lang/String;I)V", "kotlinx-serialization-runtime"}, k = 1, mv = {1, 1, 16})
public final class CborDecodingException extends SerializationException {
    private static String buildMessage(String str, int i) {
        if (str == null) {
            Intrinsics.throwParameterIsNullException("expected");
            throw null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Expected ");
        stringBuilder.append(str);
        stringBuilder.append(", but found ");
        // The four big-endian bytes of i as lowercase hex, leading zeros trimmed ("0" if nothing is left)
        r.b.a wrapper = new r.b.a(ByteBuffer.allocate(4));
        ByteBuffer buffer = wrapper.a;
        buffer.putInt(i);
        ((Buffer) buffer).flip();
        byte[] bytes = buffer.array();
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append("0123456789ABCDEF".charAt(b >> 4 & 0xf));
            hex.append("0123456789ABCDEF".charAt(b & 0xf));
        }
        String digits = hex.toString().toLowerCase();
        int start = 0;
        while (start < digits.length() && digits.charAt(start) == '0') {
            start++;
        }
        String trimmed = digits.substring(start);
        return stringBuilder.append(trimmed.isEmpty() ? "0" : trimmed).toString();
    }

    public CborDecodingException(String str, int i) {
        super(buildMessage(str, i), null);
    }
}
