/*
 * Encrypts each argument, then prints the encrypt Result beside its decryption.
 */
package ch.protonmail.android.crypto

fun main(args: Array<String>) {
    val lib = CryptoLib()
    for (text in args) {
        val encrypted = lib.encrypt(text)
        println("$encrypted ${lib.decrypt(encrypted.getOrThrow())}")
    }
}
