package cn.zalvelio.www.ezonrunning.sport

/**
 * Base of the movement-list presenters, typed by the view it reports to and the data it loads.
 * Its subclasses declare all of their work.
 */
abstract class SportMovementBase<V, D>
