/*
 * Decodes bytes as UTF-8 and writes the characters to the writer in 4096-character chunks.
 */
package lib.io.stream.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;

/**
 * Copies a UTF-8 text stream into a writer.
 */
public class StreamCopier {

	public static void copy(InputStream in, Writer out) throws IOException {
		Reader reader = new InputStreamReader(in, "UTF-8");
		char[] buffer = new char[4096];
		int read;
		// read returns -1 at end of stream, and only the count actually read is written.
		while ((read = reader.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
