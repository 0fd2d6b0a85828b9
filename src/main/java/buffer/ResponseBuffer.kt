package buffer

import java.io.ByteArrayOutputStream

/** A growable byte buffer a response body is read into. */
class ResponseBuffer : ByteArrayOutputStream()
