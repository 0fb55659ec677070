package org.welretra.moemusic.core.runtime

import java.nio.file.Path
import org.welretra.moemusic.api.service.IUserActionService
import org.welretra.moemusic.core.session.UserSessionRegistry

/** The server's monotonic clock, in milliseconds. */
fun monotonicMs(): Long = System.nanoTime() / 1_000_000

/**
 * Starts and stops the one server runtime, and hands its services to the platform side.
 */
object ServerRuntimeCoordinator {
    @Volatile
    private var active: ServerRuntime? = null

    val runtimeOrNull: ServerRuntime? get() = active

    val runtime: ServerRuntime get() = active ?: error("The MoeMusic server runtime is not running")

    val userActionService: IUserActionService get() = runtime.userActionService

    /** Starts a runtime on [dataDir], stopping the one before it. */
    @Synchronized
    fun start(dataDir: Path, clock: () -> Long = ::monotonicMs): ServerRuntime {
        stop()
        return ServerRuntime(dataDir, clock).also {
            active = it
            it.start()
        }
    }

    @Synchronized
    fun stop() {
        val runtime = active ?: return
        try {
            runtime.stop()
        } finally {
            active = null
            UserSessionRegistry.clear()
        }
    }
}
