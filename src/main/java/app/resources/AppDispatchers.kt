package app.resources

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the app's coroutines run on: reads and writes go to IO, UI work to main.
 */
object AppDispatchers {
    @JvmField val IO: CoroutineDispatcher = Dispatchers.IO
    /**
     * IO, io, readDispatcher and writeDispatcher are all Dispatchers.IO, so reads and writes share
     * one pool.
     */
    @JvmField val io: CoroutineDispatcher = Dispatchers.IO
    @JvmField val main: CoroutineDispatcher = Dispatchers.Main
    @JvmField val background: CoroutineDispatcher = Dispatchers.Default
    @JvmField val readDispatcher: CoroutineDispatcher = Dispatchers.IO
    @JvmField val writeDispatcher: CoroutineDispatcher = Dispatchers.IO
}
