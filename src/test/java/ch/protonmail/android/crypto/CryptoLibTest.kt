/*
 * Checks that CryptoLib wraps outcomes in Result: Base64 encryption, slow decrypt with
 * malformed-input failure, a failure on every tenth decrypt, and injected-function errors caught.
 */
package ch.protonmail.android.crypto

import org.junit.Assert.*
import org.junit.Test

class CryptoLibTest {

    @Test
    fun encryptGivesBase64WithoutLineBreaks() {
        assertEquals("aGVsbG8=", CryptoLib().encrypt("hello").getOrThrow())
    }

    @Test
    fun decryptBlocksAndGivesTextBackOrMalformedFailure() {
        val lib = CryptoLib()
        val start = System.currentTimeMillis()
        assertEquals("hello", lib.decrypt("aGVsbG8=").getOrThrow())
        // Decrypt must block for at least 200 ms of wall-clock time.
        assertTrue(System.currentTimeMillis() - start >= 200)
        assertTrue(lib.decrypt("a").isFailure)
    }

    @Test
    fun everyTenthDecryptFailsAndTheNextSucceeds() {
        val lib = CryptoLib({ it }, { it })
        repeat(9) { assertTrue(lib.decrypt("x").isSuccess) }
        // Identity functions leave only the call count able to fail: the tenth call.
        assertEquals("Something went wrong, try again", lib.decrypt("x").exceptionOrNull()?.message)
        assertTrue(lib.decrypt("x").isSuccess)
    }

    @Test
    fun injectedPairResultsAndErrorsComeBackAsResults() {
        assertEquals("X", CryptoLib({ it.uppercase() }, { it }).encrypt("x").getOrThrow())
        // Even a thrown Error must come back as a failure.
        val failing = CryptoLib({ throw Error() }, { throw Error() })
        assertTrue(failing.encrypt("x").isFailure)
        assertTrue(failing.decrypt("x").isFailure)
    }
}
