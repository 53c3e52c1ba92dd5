// Stand-in for the maker's base library: a close callback.
package base.libs.myinterface;

public interface IClose {
    void onClose();
}
