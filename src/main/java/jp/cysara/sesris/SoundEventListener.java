package jp.cysara.sesris;

/**
 * Plays game sound events through the shared asset volume setting; owner is stored but these
 * methods do not use it.
 */
class SoundEventListener implements GameListener {
	
	final GameScene owner;
    
	SoundEventListener(GameScene owner) {
		this.owner = owner;
	}
	
   @Override
   public void playClickSound() {
     
      // Every handler plays its sound by passing it to applyVolume.
      assets.applyVolume(assets.clickSound);
   }

   @Override
   public void playEffectSound1() {
     
      assets.applyVolume(assets.effectSound1);
   }

   @Override
   public void playEffectSound2() {
      
      assets.applyVolume(assets.effectSound2);
   }

   @Override
   public void playEffectSound3() {
    
      assets.applyVolume(assets.effectSound3);
   }
   
   @Override
   public void playEffectSound4() {
     
      assets.applyVolume(assets.effectSound4);
   }
   
   @Override
   public void playEffectSound5() {
    
      assets.applyVolume(assets.effectSound5);
   }
   
   @Override
   public void playEffectSound6() {
      
      assets.applyVolume(assets.effectSound6);
   }
   
   @Override
   public void playEffectSound7() {
      
      assets.applyVolume(assets.effectSound7);
   }
   @Override
   public void playEffectSound8() {
      
      assets.applyVolume(assets.effectSound8);
   }
   @Override
   public void playEffectSound9() {
  
      assets.applyVolume(assets.effectSound9);
   }
   
   @Override
   public void playEffectSound10() {
     
      assets.applyVolume(assets.effectSound10);
   }
   @Override
   public void playEffectSound11() {
     
      assets.applyVolume(assets.effectSound11);
   }
   @Override
   public void playEffectSound12() {
     
      assets.applyVolume(assets.effectSound12);
   }
   @Override
   public void playEffectSound13() {
     
      assets.applyVolume(assets.effectSound13);
   }
   @Override
   public void playEffectSound14() {
     
      assets.applyVolume(assets.effectSound14);
   }
   
   @Override
   public void playLevelUpSound() {
    
      assets.applyVolume(assets.levelUpSound);
   }
   
   @Override
   public void playGameOverSound() {
      
      assets.applyVolume(assets.gameOverSound);
   }
}
