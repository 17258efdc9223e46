/*
 * Stops one work item by id inside a work-database transaction. It passes the removed tracking
 * record to WorkProcessor.interrupt, and in one branch it returns a RUNNING record to ENQUEUED.
 * Every read or removal on the processor's maps happens under the processor's lock.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class StopWorkRunnable2 implements Runnable {
   public final WorkManagerImpl processor;
   public final boolean reschedule;
   public final String workSpecId;

   static {
      Logger2.tagWithPrefix("StopWorkRunnable");
   }

   public StopWorkRunnable2(WorkManagerImpl processor, String workSpecId, boolean reschedule) {
      this.processor = processor;
      this.workSpecId = workSpecId;
      this.reschedule = reschedule;
   }

   @Override
   public final void run() {
      WorkManagerImpl workmanagerimpl = this.processor;
      WorkDatabase workdatabase = workmanagerimpl.workDatabase;
      WorkProcessor backgroundprocessor = workmanagerimpl.processor;
      WorkSpecDao workspecdao = workdatabase.workSpecDao();
      // endTransaction in finally always closes the transaction. Only a run that reaches
      // setTransactionSuccessful commits the state change.
      workdatabase.beginTransaction();

      try {
         String s = this.workSpecId;
         boolean flag2;
         Object object = backgroundprocessor.lock;
         synchronized(object) {
            flag2 = backgroundprocessor.foregroundWorkMap.containsKey(s);
         }

         String s1;
         // With reschedule set, only the foreground map is touched and the database state is left
         // unchanged.
         if (this.reschedule) {
            s1 = this.workSpecId;
            object = backgroundprocessor.lock;
            synchronized(object) {
               Logger2.get().debug();
               WorkProcessor.interrupt(s1, (WorkSpecRecord)backgroundprocessor.foregroundWorkMap.remove(s1));
            }
         } else {
            // The state is reset only when the item is not in the foreground map and the database
            // shows it RUNNING. It is then removed from the enqueued map either way.
            if (!flag2) {
               String s2 = this.workSpecId;
               WorkSpecDaoImpl workSpecDaoImpl = (WorkSpecDaoImpl) workspecdao;
               if (workSpecDaoImpl.getState(s2) == WorkState.RUNNING) {
                  workSpecDaoImpl.setState(WorkState.ENQUEUED, this.workSpecId);
               }
            }

            s1 = this.workSpecId;
            object = backgroundprocessor.lock;
            synchronized(object) {
               Logger2.get().debug();
               WorkProcessor.interrupt(s1, (WorkSpecRecord)backgroundprocessor.enqueuedWorkMap.remove(s1));
            }
         }

         Logger2.get().debug();
         workdatabase.setTransactionSuccessful();
      } finally {
         workdatabase.endTransaction();
      }

   }
}
