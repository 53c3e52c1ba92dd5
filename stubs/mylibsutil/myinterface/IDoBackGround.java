// Stand-in for the maker's utility library (mylibsutil): work run off the main thread.
package mylibsutil.myinterface;

public interface IDoBackGround {
    void onDoBackGround(boolean isCancelled);

    void onCompleted();
}
