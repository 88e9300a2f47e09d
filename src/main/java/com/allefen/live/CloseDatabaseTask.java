/*
 * Closes the shared IR database, then nulls it so lookup tasks report it missing.
 */
package com.allefen.live;

class CloseDatabaseTask implements Runnable {
  final IrDatabaseManager owner;

  CloseDatabaseTask(IrDatabaseManager owner) {
    this.owner = owner;
  }

  public void run() {
    IrDatabaseManager.database.close();
    IrDatabaseManager.database = null;
  }

}
