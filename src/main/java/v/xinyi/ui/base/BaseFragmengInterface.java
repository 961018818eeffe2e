/*
 * Package-private callback contract: one onCall method accepting any Object.
 */
package v.xinyi.ui.base;

interface BaseFragmengInterface {
    /**
     * fragment 调用可以用这个进行转接
     */
    void onCall(Object obj);

}
