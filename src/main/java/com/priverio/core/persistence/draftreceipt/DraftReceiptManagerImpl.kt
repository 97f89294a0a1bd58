/*
 * Keeps draft receipt rows in an encrypted SQLCipher database through an ORMLite DAO, and limits
 * every read, update and delete to the user identifier that the session store returns at call
 * time. The native SQLCipher libraries load when the object is built. attachManager must run
 * before any data method, because the dao getter reads the lateinit helper. Each single-field
 * update method passes into one private updater, which loads the row through getRowReceipt,
 * applies every usable argument and writes the whole row back. Caught SQLExceptions are logged and
 * turned into an empty list, null, zero or false.
 */
package com.priverio.core.persistence.draftreceipt

import android.content.Context
import android.util.Log


import com.priverio.core.persistence.LocalReceiptsDatabaseHelper
import com.priverio.core.persistence.session.SessionStore
import com.priverio.ormsqlcipher.OpenHelperCipherManager
import com.priverio.rest.model.SBFolder

import java.sql.SQLException

import net.sqlcipher.database.SQLiteDatabase

import com.j256.ormlite.dao.Dao

import logging.AppLogger

class DraftReceiptManagerImpl(
    private val context: Context,
    private val sessionStore: SessionStore,
) : DraftReceiptManager {
    /**
     * Set only by attachManager, so calling any data method first throws
     * UninitializedPropertyAccessException when the dao getter reads it.
     */
    private lateinit var draftReceiptDatabaseHelper: LocalReceiptsDatabaseHelper

    /**
     * The getter reads the session store on every access, so a user change affects the next query
     * without rebuilding this object.
     */
    private val userIdentifier: String
        get() = sessionStore.userIdentifier

    init {
        // The SQLCipher native libraries must be loaded before any encrypted database is opened,
        // which is why this runs once at construction.
        SQLiteDatabase.loadLibs(context.applicationContext)
    }

    /**
     * attach a database helper to interact with the database.
     */
    override fun attachManager() {
        // The helper comes back untyped from OpenHelperCipherManager and is cast to the concrete
        // helper class. Calling this again replaces the stored reference.
        draftReceiptDatabaseHelper = OpenHelperCipherManager.getHelper(
            context,
            LocalReceiptsDatabaseHelper::class.java
        ) as LocalReceiptsDatabaseHelper
    }

    /**
     * release the database connection
     */
    override fun releaseManager() {
        // releaseHelper takes no argument and this field is not cleared, so it still refers to the
        // released helper until attachManager runs again.
        OpenHelperCipherManager.releaseHelper()
    }

    /**
     * Get all drafts receipts based on the current user
     *
     * @return List of drafts entries based on current user
     */
    override fun getAllReceipts(isAscendingOrder: Boolean): List<DraftReceipt?> {
        // Rows are sorted by local id, so passing false returns the highest id first. Only rows
        // whose user column equals the current identifier are returned.
        try {
            // get our query builder from the DAO
            val queryBuilder =
                dao.queryBuilder()

            // query for all of the data objects in the database
            queryBuilder.orderBy("id", isAscendingOrder)
            val userWhere =
                queryBuilder.where()
            userWhere.eq("user", userIdentifier)

            // execute the query and single out the data that matches the query
            return userWhere
                .query()
        } catch (e: SQLException) {
            AppLogger.logger.e(Log.getStackTraceString(e))
        }
        // Reached only after an SQLException, so callers get an empty list rather than null.
        return ArrayList()
    }

    /**
     * Loads all of the current user's rows, then deletes them as one collection. The return value
     * is the number of rows loaded, not the count reported by the delete.
     */
    override fun purgeRows(): Int {
        try {
            val dao = dao
            val listOfRowsToDelete =
                dao.queryBuilder()
                    .where()
            listOfRowsToDelete.eq("user", userIdentifier)
            val rowsToDelete = listOfRowsToDelete.query()
            val numRowsAffected = rowsToDelete.size
            draftReceiptDatabaseHelper!!.draftReceiptDao.delete(rowsToDelete)
            return numRowsAffected
        } catch (e: SQLException) {
            AppLogger.logger.e(Log.getStackTraceString(e))
        }
        // Returns zero on failure even if the query had already found rows.
        return 0
    }

    override fun addDraftReceipt(draftReceipt: DraftRowReceipt): Boolean {
        return try {
            // Overwrites any user value the caller set, so every inserted draft belongs to the
            // current session user.
            draftReceipt.user = userIdentifier
            val dao = dao
            val rowId = dao.create(draftReceipt)
            AppLogger.logger.info("adding draft receipt: %s", draftReceipt.toString())
            // ORMLite create returns the number of rows inserted, not a row id, so 1 means the
            // single insert succeeded.
            rowId == 1
        } catch (e: SQLException) {
            AppLogger.logger.e(Log.getStackTraceString(e))
            false
        }
    }

    /**
     * Delete all database records of the current user that match a receiptId
     *
     * @param receiptId of the receipt that is delete
     * @return number of rows deleted
     */
    override fun deleteByReceiptId(receiptId: String): Int {
        // Uses a DeleteBuilder, so one DELETE statement runs in the database without loading rows
        // first, and the result is the count it reports.
        try {
            val dao = dao
            val deleteBuilder = dao.deleteBuilder()


            val userWhere = deleteBuilder
                .where()
            userWhere.eq("user", userIdentifier)
            // and() sits between the two eq clauses, so a row must match both the current user and
            // the receiptId to be deleted.
            userWhere.and()
            userWhere.eq("receiptId", receiptId)
            val preparedDelete =
                deleteBuilder.prepare()
            return dao.delete(preparedDelete)
        } catch (e: SQLException) {
            AppLogger.logger.e(Log.getStackTraceString(e))
        }
        return 0
    }

    /**
     * Delete all database records that have the corresponding localId
     *
     * @param localId of the receipt that is deleted
     * @return number of rows deleted
     */
    override fun deleteByLocalId(localId: Long): Int {
        // Loads the rows that match the user and local id, then deletes that collection. Because
        // id is matched exactly, at most one row is expected, and a row belonging to another user
        // yields 0.
        try {
            val queryBuilder =
                dao.queryBuilder()
            val userWhere =
                queryBuilder.where()
            userWhere.eq("user", userIdentifier)
            userWhere.and()
            userWhere.eq("id", localId)
            val rowsToDelete = userWhere.query()
            return draftReceiptDatabaseHelper!!.draftReceiptDao.delete(rowsToDelete)
        } catch (e: SQLException) {
            AppLogger.logger.e(Log.getStackTraceString(e))
        }
        return 0
    }

    ////////////// UPDATE METHODS /////////////////
    override fun updateReceiptId(localId: Long, receiptId: String): Boolean {
        // Arguments are positional: localId, transactionId, receiptId, and so on. receiptId is the
        // third argument, and the other fields stay null and are skipped.
        return updateDraftReceipt(localId, null, receiptId, null, null, null, null, null, null)
    }

    override fun updateStarred(localId: Long, starred: Boolean): Boolean {
        return updateDraftReceipt(localId, null, null, starred, null, null, null, null, null)
    }

    override fun updateExpenseType(localId: Long, expenseType: String): Boolean {
        return updateDraftReceipt(localId, null, null, null, expenseType, null, null, null, null)
    }

    /**
     * A blank notes string is ignored by the updater, so updateNotes with an empty string returns
     * false and logs nothing to update.
     */
    override fun updateNotes(localId: Long, notes: String): Boolean {
        return updateDraftReceipt(localId, null, null, null, null, notes, null, null, null)
    }

    /**
     * The updater appends to the existing folder list rather than replacing it. Adding the same
     * folder twice stores it twice.
     */
    override fun addFolder(localId: Long, folder: SBFolder): Boolean {
        return updateDraftReceipt(localId, null, null, null, null, null, folder, null, null)
    }

    /**
     * limit(1) with id in descending order returns only the current user's row with the highest
     * local id, or null after an error log when the user has no rows.
     */
    override fun getLastReceipt(): DraftReceipt? {
        try {
            // get our query builder from the DAO
            val queryBuilder =
                dao.queryBuilder()

            // query for all of the data objects in the database
            queryBuilder.limit(1L)
            queryBuilder.orderBy("id", false)

            val userWhere =
                queryBuilder.where()
            userWhere.eq("user", userIdentifier)

            // execute the query and single out the data that matches the query
            val receipts = userWhere.query()

            if (receipts.isNotEmpty()) {
                return receipts[0]
            } else AppLogger.logger
                .e("Failed ot update expenseType there table is empty")
        } catch (e: SQLException) {
            AppLogger.logger.e(Log.getStackTraceString(e))
        }
        return null
    }


    override fun getReceiptByReceiptId(receiptId: String): DraftReceipt? {
        try {
            // get our query builder from the DAO
            val queryBuilder =
                dao.queryBuilder()
            // Building a query that will pull the corresponding receiptId from database result
            val userWhere =
                queryBuilder.where()
            userWhere.eq("user", userIdentifier)
            userWhere.and()
            userWhere.eq("receiptId", receiptId)
            val receipts = userWhere.query()
            if(receipts.isNotEmpty()){
                return receipts[0]
            }
        } catch (e: SQLException) {
            // Unlike the other queries, this failure is logged at debug level.
            AppLogger.logger.d(e)
            return null
        }
        return null
    }


    /**
     * The DraftRowReceipt from getRowReceipt is returned as its DraftReceipt supertype.
     */
    override fun getReceiptByLocalId(localId: Long): DraftReceipt? {
        return getRowReceipt(localId)
    }

    /**
     * retries is the fourteenth positional argument. Because the updater only checks for null, a
     * value of 0 is still written.
     */
    override fun updateRetries(localId: Long, retries: Int): Boolean {
        return updateDraftReceipt(
            localId, null, null, null,
            null, null,
            null, null, null,
            null, null, null, null, retries
        )
    }

    /**
     * queueState is the twelfth positional argument. This sets only the queue state column; the
     * DraftReceiptState column is left as it was.
     */
    override fun updateQueueState(localId: Long, state: QueueState): Boolean {
        return updateDraftReceipt(
            localId, null, null, null,
            null, null,
            null, null, null,
            null, null, state
        )
    }

    /**
     * transactionId is the second argument, and the remaining parameters take their null defaults.
     * A blank transactionId is skipped and the method returns false.
     */
    override fun updateTransactionId(localId: Long, transactionId: String): Boolean {
        return updateDraftReceipt(localId, transactionId, null, null)
    }

    override fun updateState(localId: Long, state: DraftReceiptState): Boolean {
        return updateDraftReceipt(
            localId, null, null, null,
            null, null,
            null, state, null
        )
    }

    /**
     * processingTime is the thirteenth positional argument, after nine leading nulls.
     */
    override fun updateProcessingState(localId: Long, state: ProcessingTime): Boolean {
        return updateDraftReceipt(
            localId, null, null, null,
            null, null,
            null, null, null,
            null, null, null, state
        )
    }

    override fun updateExchangeReminder(localId: Long, exchangeReminder: Boolean): Boolean {
        return updateDraftReceipt(
            localId, null, null, null,
            null, null,
            null, null, null,
            exchangeReminder
        )
    }

    /**
     * warrantyReminder is the eleventh positional argument. Ten nulls precede it, from
     * transactionId through exchangeReminder.
     */
    override fun updateWarrantyReminder(localId: Long, warrantyReminder: Boolean): Boolean {
        return updateDraftReceipt(
            localId,
            null,
            null,
            null,
            null,
            null,
            null,
            null, null,
            null,
            warrantyReminder
        )
    }

    /**
     * imagePath is the ninth positional argument. The updater checks it only for null, so an empty
     * string is written, unlike notes or expenseType.
     */
    override fun updateImagePath(localId: Long, imagePath: String): Boolean {
        return updateDraftReceipt(
            localId, null, null, null,
            null, null,
            null, null, imagePath
        )
    }

    /**
     * The processingTime column is compared with the enum's ordinal, so matches depend on stored
     * values following the current order of ProcessingTime constants.
     */
    override fun getReceiptsByProcessingTime(
        processingTime: ProcessingTime,
        isAscendingOrder: Boolean
    ): List<DraftReceipt?> {
        try {
            // get our query builder from the DAO
            val queryBuilder =
                dao.queryBuilder()
            queryBuilder.orderBy("id", isAscendingOrder)
            // Building a query that will pull the corresponding state from database result
            val userWhere =
                queryBuilder.where()
            userWhere.eq("user", userIdentifier)
            userWhere.and()
            userWhere.eq("processingTime", processingTime.ordinal)
            return userWhere.query()
        } catch (e: SQLException) {
            AppLogger.logger.e(Log.getStackTraceString(e))
        }
        return ArrayList()
    }

    override fun getReceiptsByState(
        state: DraftReceiptState,
        isAscendingOrder: Boolean
    ): List<DraftReceipt?> {
        try {
            // get our query builder from the DAO
            val queryBuilder = dao.queryBuilder()
            queryBuilder.orderBy("id", isAscendingOrder)
            // Building a query that will pull the corresponding state from database result
            val userWhere =
                queryBuilder.where()
            userWhere.eq("user", userIdentifier)
            userWhere.and()
            // The state is also matched by ordinal, so reordering DraftReceiptState constants
            // would change which stored rows match.
            userWhere.eq("state", state.ordinal)
            return userWhere.query()
        } catch (e: SQLException) {
            AppLogger.logger.e(Log.getStackTraceString(e))
        }
        return ArrayList()
    }

    /**
     * Builds one UPDATE that sets the retries column to 0 on every row of the current user, and
     * returns the affected row count. It returns 0 if the update fails.
     */
    override fun clearRetryColumn(): Int {
        var numRowsAffected = 0
        try {
            val updateBuilder =
                dao.updateBuilder()
            updateBuilder.updateColumnValue(DraftRowReceipt.COLUMN_RETRIES, 0)
            val userWhere =
                updateBuilder.where()
            userWhere.eq("user", userIdentifier)
            val preparedDelete =
                updateBuilder.prepare()
            numRowsAffected = dao.update(preparedDelete)
        } catch (e: SQLException) {
            AppLogger.logger.e(Log.getStackTraceString(e))
        }
        return numRowsAffected
    }

    // Get the dao helper in this class
    private val dao: Dao<DraftRowReceipt, Long>
        get() = draftReceiptDatabaseHelper.draftReceiptDao

    /**
     * Get a row receipt that the user requested.
     *
     * @param id local id of the receipt that is being requested
     * @return draft receipt specified by the local id
     */
    private fun getRowReceipt(id: Long): DraftRowReceipt? {
        // Shared lookup for reads and updates. idEq matches the DAO's id field, and the user
        // clause means another user's local id returns null.
        try {
            val queryBuilder =
                dao.queryBuilder()
            val updateBuilder =
                queryBuilder.where()
            updateBuilder.eq("user", userIdentifier)
            updateBuilder.and()
            updateBuilder.idEq(id)
            val results = updateBuilder.query()
            if (results.size != 0) {
                return results[0]
            }
        } catch (e: SQLException) {
            AppLogger.logger.e(Log.getStackTraceString(e))
        }
        return null
    }

    /**
     * All parameters after localId default to null, so callers set a field by position and every
     * null field is left unchanged. The row is loaded, changed in memory and written back in full.
     */
    private fun updateDraftReceipt(
        localId: Long,
        transactionId: String? = null,
        receiptId: String? = null,
        starred: Boolean? = null,
        expenseType: String? = null,
        notes: String? = null,
        folder: SBFolder? = null,
        state: DraftReceiptState? = null,
        imagePath: String? = null,
        exchangeReminder: Boolean? = null,
        warrantyReminder: Boolean? = null,
        queueState: QueueState? = null,
        processingTime: ProcessingTime? = null,
        retries: Int? = null
    ): Boolean {
        try {
            val dao: Dao<DraftRowReceipt, Long> =
                dao

            // An unknown local id, or one owned by another user, ends the update with false before
            // any field is examined.
            val userRowTobeUpdated = getRowReceipt(localId) ?: return false
            var isUpdated = false
            // String fields other than imagePath are skipped when null or blank, so these fields
            // cannot be cleared through this method.
            if (!transactionId.isNullOrBlank()) {
                userRowTobeUpdated.setTransactionId(transactionId)
                isUpdated = true
            }
            if (!receiptId.isNullOrBlank()) {
                userRowTobeUpdated.receiptId=(receiptId)
                isUpdated = true
            }
            if (starred != null) {
                userRowTobeUpdated.setStarred(starred)
                isUpdated = true
            }
            if (!expenseType.isNullOrBlank()) {
                userRowTobeUpdated.expenseType=(expenseType)
                isUpdated = true
            }
            if (!notes.isNullOrBlank()) {
                userRowTobeUpdated.setNote(notes)
                isUpdated = true
            }
            if (folder != null) {
                // orEmpty treats a missing folder list as empty, so the first folder added becomes
                // a one-element list.
                val oldListFolder = userRowTobeUpdated.folders.orEmpty().toMutableList()
                oldListFolder.add(folder)
                userRowTobeUpdated.setFolders(oldListFolder)
                isUpdated = true
            }
            if (state != null) {
                userRowTobeUpdated.setState(state)
                isUpdated = true
            }
            if (imagePath != null) {
                userRowTobeUpdated.imagePath=(imagePath)
                isUpdated = true
            }
            if (exchangeReminder != null) {
                userRowTobeUpdated.setExchangeReminder(exchangeReminder)
                isUpdated = true
            }
            if (warrantyReminder != null) {
                userRowTobeUpdated.setWarrantyReminder(warrantyReminder)
                isUpdated = true
            }
            if (queueState != null) {
                userRowTobeUpdated.setQueueState(queueState)
                isUpdated = true
            }
            if (processingTime != null) {
                userRowTobeUpdated.setProcessingTime(processingTime)
                isUpdated = true
            }
            if (retries != null) {
                userRowTobeUpdated.retries =(retries)
                isUpdated = true
            }
            // dao.update writes every column of the loaded row. True is returned without checking
            // the affected row count.
            if (isUpdated) {
                dao.update(userRowTobeUpdated)
                return true
            } else {
                AppLogger.logger.e("nothing to update")
            }
        } catch (e: SQLException) {
            AppLogger.logger
                .e("failed to update draftReceipt: %s", Log.getStackTraceString(e))
        }
        // Reached when there is nothing to update or after an SQLException, so callers cannot tell
        // these two cases apart.
        return false
    }
}
