/*
 * Raises the volume and starts playback on a new thread. Any exception, including a player that
 * stopRinging has already released and nulled, is printed and ignored.
 */
package cn.zalvelio.www.ezonrunning.devices.findPhone;

class RingThread extends Thread {
   final RingService ringService;


   RingThread(RingService service) {
      this.ringService = service;
   }

   @Override
   public void run() {
      try {
         this.ringService.setVolumeToMax();
         this.ringService.mediaPlayer.start();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
