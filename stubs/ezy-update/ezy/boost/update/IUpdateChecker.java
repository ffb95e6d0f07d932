// Stand-in for ezy.boost.update (czy1121:update, not served): fetches the update info from the url.
package ezy.boost.update;

public interface IUpdateChecker {
    void check(ICheckAgent agent, String url);
}
