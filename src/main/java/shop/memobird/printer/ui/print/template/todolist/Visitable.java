/*
 * Lets an item report its int view type through a ViewHolderFactory.
 */
package shop.memobird.printer.ui.print.template.todolist;

public interface Visitable{
      //必须返回 int类型
      public int type(ViewHolderFactory factory);

  }
