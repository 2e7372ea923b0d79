/*
 * Process-wide counter that hands out increasing int ids, starting at 1, through a lazily created
 * singleton. Creation is guarded both by the synchronized method and by a shared lock object.
 */
package cn.zalvelio.www.ble.encs;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通知序列号生成器
 * 由调用者调用 nextId() 获取下一个序列号
 */
public class SequenceCounter {

    // 单例
    private static SequenceCounter instance;

    // 用于同步锁
    private static final Object lock = new Object();

    // 计数器，从 1 开始
    private AtomicInteger counter = new AtomicInteger(1);

    // 私有构造函数，防止外部用new创建
    private SequenceCounter() {
    }

    // 获取单例实例
    public static synchronized SequenceCounter getInstance() {
        synchronized (lock) {
            if (instance == null) {
                synchronized (lock) {
                    if (instance == null) {  // 双重检查
                        instance = new SequenceCounter();
                    }
                }
            }
        }
        return instance;
    }

    // 获取下一个序号
    public int nextId() {
        // getAndIncrement returns the current value and adds one atomically, so concurrent callers
        // get distinct ids such as 1, 2, 3. After Integer.MAX_VALUE the value wraps to
        // Integer.MIN_VALUE.
        return counter.getAndIncrement();
    }
}
