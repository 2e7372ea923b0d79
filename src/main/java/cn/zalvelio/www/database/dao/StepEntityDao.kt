package cn.zalvelio.www.database.dao

/**
 * Wrapper for the StepEntity table. Room has no DAO for that table, and nothing reads or writes it
 * through this wrapper.
 */
class StepEntityDao
