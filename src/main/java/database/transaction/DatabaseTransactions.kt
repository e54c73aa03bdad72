package database.transaction

import android.database.sqlite.SQLiteDatabase

/**
 * 在数据库事务中执行 block，执行成功后标记事务成功，最后结束事务：
 * - exclusive 为 true 时使用 beginTransaction（互斥事务）。
 * - exclusive 为 false 时使用 beginTransactionNonExclusive。
 */
inline fun <T> runInTransaction(
    database: SQLiteDatabase,
    exclusive: Boolean = true,
    block: (SQLiteDatabase) -> T
): T {
    if (exclusive) {
        database.beginTransaction()
    } else {
        database.beginTransactionNonExclusive()
    }
    return try {
        val result = block(database)
        // The transaction is marked successful only after block returns. If block throws,
        // endTransaction runs unmarked and the transaction rolls back.
        database.setTransactionSuccessful()
        result
    } finally {
        database.endTransaction()
    }
}
