/*
 * Wraps pluggable string transforms as encrypt and decrypt, turning any thrown error into a failed
 * Result. The default constructor uses Base64 without line breaks and delays each decode by 200
 * ms.
 */
package ch.protonmail.android.crypto

import android.util.Base64

@Suppress("TooGenericExceptionCaught")
class CryptoLib(
    private val encode: (String) -> (String),
    private val decode: (String) -> (String)
) {

    constructor() : this(
        encode = {Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP)},
        decode = {
            Thread.sleep(200)
            String(Base64.decode(it, Base64.NO_WRAP))
        })
    fun encrypt(string: String): Result<String> = try {
        Result.success(encode(string))
    } catch (exception: Throwable) {
        Result.failure(exception)
    }

    /**
     * Counts decrypt calls on this instance; encrypt never touches it.
     */
    private var counter = 0

    fun decrypt(string: String): Result<String> = try {
        counter++
        // Every OPERATIONS_BEFORE_CRASH-th call fails on purpose and resets the count
        if (counter >= OPERATIONS_BEFORE_CRASH) {
            counter = 0
            throw IllegalArgumentException("Something went wrong, try again")
        }
        Result.success(decode(string))
    } catch (exception: Throwable) {
        Result.failure(exception)
    }

    companion object {

        /**
         * With 10, calls one through nine decode normally and the tenth fails.
         */
        const val OPERATIONS_BEFORE_CRASH = 10
    }
}
