// Stand-in for ezy.boost.update (czy1121:update, not served): what a checker reports back.
package ezy.boost.update;

public interface ICheckAgent {
    void setInfo(String info);

    void setError(UpdateError error);
}
