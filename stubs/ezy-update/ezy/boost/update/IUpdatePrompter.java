// Stand-in for ezy.boost.update (czy1121:update, not served): asks the user about a found update.
package ezy.boost.update;

public interface IUpdatePrompter {
    void prompt(IUpdateAgent agent);
}
