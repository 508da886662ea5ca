/*
 * Container that keeps up to numb image buttons in an array, so their mouse listeners can be
 * switched on or off together.
 */
package cysatec.gui;

import java.awt.LayoutManager;

public class LBImgBContainer extends LBContainer{
  LBImageButton[] buttons;
  int current;
  int max;

  public LBImgBContainer(int width, int heigth, LayoutManager lm, int numb){
    super(width,heigth,lm);
    max = numb;
    buttons = new LBImageButton[numb];
    current = 0;
  }

  /**
   * Only the first max buttons are recorded, but every button is added to the container.
   */
  public void addButton(LBImageButton b){
    if(current < max){
      buttons[current] = b;
      current++;
    }
    add(b);
  }

  public LBImageButton[] getButtons(){
    return buttons;
  }

  /**
   * Expects all max slots to hold a button.
   */
  public void setListeners(boolean set){
    for(int i = 0;i < max;i++){
      buttons[i].setListeners(set);
    }
  }

}
