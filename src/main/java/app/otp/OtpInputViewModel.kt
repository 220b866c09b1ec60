package app.otp

import app.scheduling.SchedulerProvider
import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.subjects.BehaviorSubject as a_2

class OtpInputViewModel(private val schedulerProvider: SchedulerProvider) {
    private val inputSubject = a_2.create<String>()

    fun updateCode(input: CharSequence?) {
        if (input != null) {
            // Null input is dropped rather than pushed as an empty string.
            inputSubject.onNext(input.toString())
        }
    }

    // Emits the first input long enough to be a code, then clears the input.
    fun observeValidatedCode(): I_2<String> {
        return inputSubject
            .observeOn(schedulerProvider.ioScheduler)
            .filter { code -> code.hasMinimumLength() }
            .firstOrError()
            .doOnSuccess { inputSubject.onNext("") }
    }

    fun extractCode(s: String?): String {
        if (s != null) {
            // Returns the first run of six digits, so "code 1234567" gives "123456". No match
            // gives "".
            return Regex("\\d{$CODE_LENGTH}").find(s)?.value ?: ""
        }
        return ""
    }

    // Pushes a marker value that requests a new code.
    fun resendCode() {
        // The marker has six characters, so it passes the same length check as a real code.
        inputSubject.onNext("RESEND")
    }

    private fun String.hasMinimumLength() = length >= CODE_LENGTH

    companion object {
        const val CODE_LENGTH = 6
    }
}
