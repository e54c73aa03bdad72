package concurrent

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Execute an action within a read lock of a ReentrantReadWriteLock.
 *
 * @param action The action to execute within the read lock.
 * @return The result of the action execution.
 */
inline fun <T> ReentrantReadWriteLock.withReadLock(action: () -> T): T{
    val lock = readLock()
    lock.lock()
    try{
        return action.invoke()
    }finally {
        lock.unlock()
    }
}

/**
 * Execute an action within a lock of a Lock.
 * Holds the lock for the duration of the action.
 *
 * @param action The action to execute within the lock.
 * @return The result of the action execution.
 */
inline fun <T> Lock.withLock(action: () -> T): T{
    lock()
    try{
        return action.invoke()
    }finally {
        unlock()
    }
}

/**
 * Execute an action within a write lock of a ReentrantReadWriteLock.
 * Provides exclusive access to the lock for the duration of the action.
 *
 * @param action The action to execute within the write lock.
 * @return The result of the action execution.
 */
inline fun <T> ReentrantReadWriteLock.withWriteLock(action: () -> T): T{
    // ReentrantReadWriteLock cannot upgrade a read hold to a write hold. This thread's read holds
    // are released first, or writeLock().lock() would wait forever.
    val lock = readLock()
    val writeHoldCount = writeHoldCount
    // If this thread already owns the write lock, taking it again is plain reentrancy, so its read
    // holds are kept.
    val readHoldCount: Int = if (writeHoldCount == 0){
        readHoldCount
    }else 0
    //unlock the reentrantReadLock first
    for (i in 0 until readHoldCount){
        lock.unlock()
    }
    var remainingRead = 0
    val writeLock = writeLock()
    writeLock.lock()
    try {
        return action.invoke()
    }finally {
        //relock the ReentrantReadLock if necessary
        while (remainingRead < readHoldCount){
            lock.lock()
            remainingRead ++
        }
        writeLock.unlock()
    }
}
