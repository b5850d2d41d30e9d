/*
 * Runs one round of visibility checks on a view after an optional delay, then schedules the next
 * round on the main dispatcher until the schedule's limit is reached. Rounds share the checker's
 * counter, scope and callback. A failed check or any unexpected error stops the checker.
 */
package app.viewcheck

import ab.E_2
import app.events.AdContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun VisibilityCheckCoroutine(delayMillis: Long, checker: VisibilityChecker) {
    if (delayMillis > 0) {
        delay(delayMillis)
    }

    val viewRef = checker.viewRef
    val adRef = checker.config

    val adView = try {
        viewRef?.get()
    } catch (throwable: Throwable) {
        checker.stop()
        return
    }

    val visibility = checker.scope

    try {
        // A cleared view ends the round with no call to stop, complete or fail.
        if (adView == null) {
            E_2.o(visibility.coroutineContext)
            return
        }

        val checks = adRef.checks

        // A check that throws counts as passed
        for (check in checks) {
            val passed = try {
                check.isMet(adView)
            } catch (throwable: Throwable) {
                continue
            }

            if (!passed) {
                checker.stop()
                return
            }
        }

        val schedule = adRef.schedule
        val counter = checker.checkCount
        // The counter rises only after every check passes: with maxChecks 3, rounds one and two
        // reschedule and round three completes.
        val count = counter.incrementAndGet()

        if (count < schedule.maxChecks) {
            val intervalMs = schedule.intervalMs
            if (intervalMs > 0) {
                E_2.o(visibility.coroutineContext)
                visibility.launch(Dispatchers.Main.immediate) {
                    VisibilityCheckCoroutine(intervalMs, checker)
                }
            } else {
                val ex = AdContext("Can't schedule check - intervalMs must be greater than 0", 3)
                checker.callback.onError(ex)
                checker.fail(ex)
            }
        } else {
            checker.complete()
        }

    } catch (e: Throwable) {
        checker.stop()
    }
}
