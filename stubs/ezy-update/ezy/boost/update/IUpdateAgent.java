// Stand-in for ezy.boost.update (czy1121:update, not served): what a prompter can do with the found update.
package ezy.boost.update;

public interface IUpdateAgent {
    UpdateInfo getInfo();

    void update();

    void ignore();
}
