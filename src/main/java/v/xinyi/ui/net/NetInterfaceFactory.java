/*
 * Supplies callers with the NetInterface obtained from IonNetInterface.get.
 */
package v.xinyi.ui.net;

import v.xinyi.ui.net.ion.IonNetInterface;

/**
 * 功能作用:代理获取网络操作的类
 */

public class NetInterfaceFactory {


    public static NetInterface getNetInterface() {
        return IonNetInterface.get();
    }
}
