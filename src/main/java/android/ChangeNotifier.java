/*
 * Lets a caller broadcast one object to every registered java.util.Observer in a single call.
 */
package android;

import java.util.Observable;

/**
 * 被观察者，消息订阅发送
 */
public class ChangeNotifier extends Observable {
    public void publish(Object object) {
        //设置已改变
        setChanged();
        //通知观察者
        notifyObservers(object);
    }
}
