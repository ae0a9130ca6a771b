/*
 * Implements GameListener by handing one GameAssets sound per callback to GameAssets.applyVolume:
 * the click, fourteen numbered effects, level-up and game-over. GameScene builds it with itself as
 * owner and gives it to EndlessGame as that game's listener.
 */
package jp.cysara.sesris;

class SoundEventListener implements GameListener {
	
	final GameScene owner;
    
	/**
	 * Package-private, so only code in this package can build it.
	 */
	SoundEventListener(GameScene owner) {
		this.owner = owner;
	}
	
   @Override
   public void playClickSound() {
     
      // GameScene's menus call applyVolume on clickSound directly; this callback passes the same
      // sound for calls made through the listener.
      GameAssets.applyVolume(GameAssets.clickSound);
   }

   @Override
   public void playEffectSound1() {
     
      GameAssets.applyVolume(GameAssets.effectSound1);
   }

   @Override
   public void playEffectSound2() {
      
      GameAssets.applyVolume(GameAssets.effectSound2);
   }

   @Override
   public void playEffectSound3() {
    
      GameAssets.applyVolume(GameAssets.effectSound3);
   }
   
   @Override
   public void playEffectSound4() {
     
      GameAssets.applyVolume(GameAssets.effectSound4);
   }
   
   @Override
   public void playEffectSound5() {
    
      GameAssets.applyVolume(GameAssets.effectSound5);
   }
   
   @Override
   public void playEffectSound6() {
      
      GameAssets.applyVolume(GameAssets.effectSound6);
   }
   
   @Override
   public void playEffectSound7() {
      
      GameAssets.applyVolume(GameAssets.effectSound7);
   }
   @Override
   public void playEffectSound8() {
      
      GameAssets.applyVolume(GameAssets.effectSound8);
   }
   @Override
   public void playEffectSound9() {
  
      GameAssets.applyVolume(GameAssets.effectSound9);
   }
   
   @Override
   public void playEffectSound10() {
     
      GameAssets.applyVolume(GameAssets.effectSound10);
   }
   @Override
   public void playEffectSound11() {
     
      GameAssets.applyVolume(GameAssets.effectSound11);
   }
   @Override
   public void playEffectSound12() {
     
      GameAssets.applyVolume(GameAssets.effectSound12);
   }
   @Override
   public void playEffectSound13() {
     
      GameAssets.applyVolume(GameAssets.effectSound13);
   }
   @Override
   public void playEffectSound14() {
     
      GameAssets.applyVolume(GameAssets.effectSound14);
   }
   
   @Override
   public void playLevelUpSound() {
    
      GameAssets.applyVolume(GameAssets.levelUpSound);
   }
   
   @Override
   public void playGameOverSound() {
      
      GameAssets.applyVolume(GameAssets.gameOverSound);
   }
}
